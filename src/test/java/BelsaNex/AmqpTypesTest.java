package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AmqpTypesTest {

	private static ModifiedMessageOutcome roundTrip(ModifiedMessageOutcome outcome) {
		ModifiedMessageOutcome decoded = new ModifiedMessageOutcome();
		decoded.decode(outcome.encode());
		return decoded;
	}

	private static ModifiedMessageOutcome outcome(int state) {
		ModifiedMessageOutcome outcome = new ModifiedMessageOutcome();
		outcome.setOutcomeState(state);
		return outcome;
	}

	@Test
	void eachOutcomeEncodesAndDecodesBack() {
		assertArrayEquals(new byte[] {0, 0x53, 0x24, 0x45}, outcome(0).encode());
		assertEquals(0, roundTrip(outcome(0)).getStateCode());
		assertEquals(2, roundTrip(outcome(2)).getStateCode());

		ModifiedMessageOutcome received = new ModifiedMessageOutcome();
		received.setOutcomeState(4);
		received.setDescriptor(received.newDescriptor(35L));
		received.setFormatCode(0x45);
		assertEquals(4, roundTrip(received).getStateCode());

		ModifiedMessageOutcome rejected = outcome(1);
		rejected.setInHandler(true);
		rejected.setRejectCondition("amqp:internal-error");
		rejected.setRejectDescription("disk full");
		ModifiedMessageOutcome back = roundTrip(rejected);
		assertEquals(1, back.getStateCode());
		assertEquals("amqp:internal-error", back.getRejectCondition());
		assertEquals("disk full", back.getRejectDescription());

		ModifiedMessageOutcome modified = outcome(3);
		modified.setInHandler(true);
		modified.setDeliveryFailed(true);
		modified.setMessageAnnotations("{\"x-opt-a\": \"b\\\"c\", \"x-opt-n\": 42, \"x-opt-t\": true}");
		back = roundTrip(modified);
		assertEquals(3, back.getStateCode());
		assertTrue(back.getDeliveryFailed());
		assertFalse(back.getUndeliverableHere());
		assertEquals("{\"x-opt-a\":\"b\\\"c\",\"x-opt-n\":42,\"x-opt-t\":true}", back.getMessageAnnotations(true));
		assertEquals("", roundTrip(outcome(3)).getMessageAnnotations(true));
	}

	@Test
	void settersOutsideTheHandlerAndBadAnnotationsAreRefused() {
		ModifiedMessageOutcome outcome = outcome(3);
		assertEquals(606, assertThrows(XmlException.class, () -> outcome.setDeliveryFailed(true)).getCode());
		outcome.setInHandler(true);
		outcome.setMessageAnnotations("{\"a\": ");
		assertEquals(202, assertThrows(XmlException.class, outcome::encode).getCode());
		outcome.reset();
		assertThrows(XmlException.class, () -> outcome.setDeliveryFailed(true));
	}

	@Test
	void valueFieldAndFrameBufferRoundTrip() {
		ValueField field = new ValueField();
		field.setString("queue-1");
		field.setLong(7L);
		EncodedValue back = new EncodedValue();
		back.decode(field.encode());
		assertEquals(41L, back.getDescriptorCode());
		assertEquals("queue-1", back.getElement(0).getValue());
		assertEquals(7L, back.getElement(1).getValue());

		FrameBuffer close = new FrameBuffer();
		close.setError(new ErrorElement("amqp:not-found", "no such node"));
		FrameBuffer decoded = new FrameBuffer();
		decoded.decode(close.encode());
		assertEquals(24L, decoded.getDescriptorCode());
		assertEquals("amqp:not-found", decoded.getError().getCondition());
		assertEquals("no such node", decoded.getError().getDescription());
		assertNull(new FrameBuffer().getError());
	}

	@Test
	void valuesTooLongForAnEightBitSizeTakeTheWideForm() {
		String text = "x".repeat(300);
		ValueField field = new ValueField();
		field.setString(text);
		byte[] bytes = field.encode();
		assertEquals(0xD0, bytes[3] & 0xFF, "list32");
		EncodedValue back = new EncodedValue();
		back.decode(bytes);
		assertEquals(text, back.getElement(0).getValue());
	}

	@Test
	void malformedBuffersAreRefused() {
		byte[] good = new ValueField().encode();
		EncodedValue value = new EncodedValue();
		assertThrows(XmlException.class, () -> value.decode(java.util.Arrays.copyOf(good, good.length - 1)));
		assertThrows(XmlException.class, () -> value.decode(new byte[] {0x40, 0x40}));
		assertThrows(XmlException.class, () -> value.decode(new byte[] {(byte) 0xFF}));
		assertThrows(XmlException.class, () -> value.decode(new byte[] {(byte) 0xC0, 5, 1, 0x40}));
	}
}
