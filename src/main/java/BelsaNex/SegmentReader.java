/*
 * Encodes and decodes a DER sequence of three inherited fields, an optional section A, a required
 * section B and an optional section C. During decoding, each optional section's presence is
 * decided by peeking at the next tag. That result is remembered in a flag, so the peek runs once
 * per instance. Encoding writes only the sections marked present, in the order decoding expects.
 */
package BelsaNex;

class SegmentReader extends AsnSequence {
    // 161 and 162 are the context tags of the two optional sections
    AsnOptionalItem sectionA = new AsnOptionalItem();
    AsnRequiredItem sectionB = new AsnRequiredItem();
    AsnOptionalItem sectionC = new AsnOptionalItem();
    private boolean sectionAChecked = false;
    private boolean sectionCChecked = false;

    public SegmentReader() {
        // Both optional sections start absent with their tags set, so encoding a fresh instance
        // omits them until they are marked present.
        this.sectionA.setPresent(false);
        this.sectionA.tag = 161;
        this.sectionC.setPresent(false);
        this.sectionC.tag = 162;
    }

    public SegmentReader(AsnContext context) {
        super(context);
        this.sectionA.setPresent(false);
        this.sectionA.tag = 161;
        this.sectionC.setPresent(false);
        this.sectionC.tag = 162;
    }

    @Override
    public void encode(DerWriter writer) throws XmlException {
        DerWriter content = new DerWriter();
        this.firstField.encode(content);
        this.secondField.encode(content);
        this.thirdField.encode(content);
        if (this.sectionA.isPresent()) {
            // The tag is set again just before encoding, so the written section always carries 161
            // (0xA1).
            this.sectionA.setTag(161);
            this.sectionA.encode(content);
        }

        this.sectionB.encode(content);
        if (this.sectionC.isPresent()) {
            this.sectionC.setTag(162);
            this.sectionC.encode(content);
        }

        // The collected field bytes are wrapped with this sequence's own tag and written to the
        // caller's writer in one call.
        content.wrap(this.tag);
        writer.write(content.toByteArray());
    }

    @Override
    protected int decode(byte[] bytes, int offset) {
        offset = this.firstField.parse(bytes, offset);
        // If any field fails to parse, decoding ends at once and returns the offset reached,
        // without calling endDecode.
        if (!this.firstField.valid) {
            return offset;
        } else {
            offset = this.secondField.parse(bytes, offset);
            if (!this.secondField.valid) {
                return offset;
            } else {
                offset = this.thirdField.parse(bytes, offset);
                if (!this.thirdField.valid) {
                    return offset;
                } else {
                    if (!this.sectionAChecked) {
                        // If the data ends right after the third field, decoding stops without
                        // checking the optional sections or reading section B.
                        if (offset >= bytes.length) {
                            return offset;
                        }

                        this.checkSectionA(bytes, offset);
                    }

                    if (this.sectionA.isPresent()) {
                        // For example, a next byte of 0xA1 (161) marks section A present, and it
                        // is parsed before section B.
                        offset = this.sectionA.parse(bytes, offset);
                    }

                    offset = this.sectionB.parse(bytes, offset);
                    if (!this.sectionB.valid) {
                        return offset;
                    } else {
                        // Section C is looked for only when bytes remain after section B. At the
                        // end of the data it keeps whatever presence it already had.
                        if (offset < bytes.length) {
                            if (!this.sectionCChecked) {
                                this.checkSectionC(bytes, offset);
                            }

                            if (this.sectionC.isPresent()) {
                                offset = this.sectionC.parse(bytes, offset);
                            }
                        }

                        return this.endDecode(bytes, offset);
                    }
                }
            }
        }
    }

    protected void checkSectionA(byte[] bytes, int offset) {
        if (this.peekTag(bytes, offset) == 161) {
            this.sectionA.setPresent(true);
        } else {
            this.sectionA.setPresent(false);
        }

        // Once the flag is set, a second decode on this instance reuses the first presence result
        // instead of peeking again.
        this.sectionAChecked = true;
    }

    protected void checkSectionC(byte[] bytes, int offset) {
        if (this.peekTag(bytes, offset) == 162) {
            this.sectionC.setPresent(true);
        } else {
            this.sectionC.setPresent(false);
        }

        this.sectionCChecked = true;
    }
}
