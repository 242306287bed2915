package BelsaNex;

/**
 * <p>One of the message Outcome types</p>
 *
 */
class ModifiedMessageOutcome extends EncodedValue {

	// Additional Modified state

	private String errorCondition = "";
	private String errorDescription = "";
	private boolean deliveryFailed = false;
	private boolean undeliverableHere = false;
	private String annotations = "";
	
	private int outcomeState = 0;

	private boolean inHandler = false;


	/**
	 * <p>Determine the outcome state of this message </p>
	 * 
	 * @return The flag identification of received state
	 */
	public int getStateCode() {
		// Maps the received descriptor to the state numbers encode() uses: 36→0, 37→1, 38→2, 39→3.
		// 35 maps to 4, which encode() has no case for. Other codes give -1.
		switch ((int) getDescriptorCode()) {
			case 35 :
				return 4;
			case 36 :
				return 0;
			case 37 :
				return 1;
			case 38 :
				return 2;
			case 39 :
				return 3;
			default :
				return  - 1;
		}
	}


	/**
	 * <p>Get the raw state buffer</p>
	 *
	 * @return The raw buffer
	 *
	 */
	@Override
	public byte[] encode() {

		// A state outside 0..3 sets no descriptor and encodes whatever the base class already
		// holds.
		switch(outcomeState) {
			case 0:
				setDescriptor(newDescriptor(36L));
				setFormatCode(69);
				break;
				
			case 1:
				setDescriptor(newDescriptor(37L));
				setFormatCode(192);
				
				// State 1 carries the condition and description as element 0, the index
				// getRejectCondition and getRejectDescription read.
				setElement(new ErrorElement(errorCondition, errorDescription), 0);
				break;
				
			case 2:
				setDescriptor(newDescriptor(38L));
				setFormatCode(69);
				break;
			
			case 3:
				setDescriptor(newDescriptor(39L));
				setFormatCode(192);
				
				// Element indices are fixed: 0 deliveryFailed, 1 undeliverableHere, 2 annotations.
				// The getters read these same positions.
				setElement(newBoolean(this.deliveryFailed), 0);
				
				setElement(newBoolean(this.undeliverableHere), 1);
				
				// add optional annotations
				if (!StringUtil.isEmpty(this.annotations)) {
					// parse the json
					EncodedValue parsedAnnotation = new EncodedValue();
					parsedAnnotation.parseJson(this.annotations);
					
					// only set if valid annotations
					if (parsedAnnotation.isValid()) {
						setElement(parsedAnnotation, 2);
					}
					else {
						// Non-empty annotations that fail to parse abort the whole encode instead
						// of being dropped.
						throw new XmlException(202, "Invalid JSON supplied for modified message annotations.");
					}
				}
				break;
				
			default:
				break;
		}
	
		return super.encode();
	}

	/**
	 * <p>Clear the state in preparation for reuse</p>
	 *
	 */
	@Override
	public void reset() {
	
		super.reset();
		
		// clear temp buffers
		errorCondition = "";
		errorDescription = "";
		deliveryFailed = false;
		undeliverableHere = false;
		annotations = "";
		
		// Back to state 0 with inHandler false, so the setters throw until setInHandler(true) is
		// called again.
		outcomeState = 0;
		
		// not in handler, an accidental change will be rejected
		inHandler = false;
	}


	/**
	 * Set an ErrorCondition
	 *
	 * @param value String
	 */
	public void setRejectCondition(final String value) {
	
		// throw error
		checkModifiable("RejectErrorCondition");
		
		// save data
		errorCondition = value;
	}

	/**
	 * Set an ErrorDescription
	 *
	 * @param value String
	 */
	public void setRejectDescription(final String value) {
	
		// throw error
		checkModifiable("RejectErrorDescription");
		
		// save data
		errorDescription = value;
	}

	/**
	 * Set an deliveryFailed flag
	 *
	 * @param value boolean
	 */
	public void setDeliveryFailed(final boolean value) {
	
		// throw error
		checkModifiable("ModifiedDeliveryFailed");
		
		// save data
		deliveryFailed = value;
	}

	/**
	 * Set an undeliverableHere flag
	 *
	 * @param value boolean
	 */
	public void setUndeliverableHere(final boolean value) {
	
		// throw error
		checkModifiable("ModifiedUndeliverableHere");
		
		// save data
		undeliverableHere = value;
	}
	
	/**
	 * Set additional message annotations
	 *
	 * @param value String
	 */
	public void setMessageAnnotations(final String value) {
	
		// throw error
		checkModifiable("ModifiedMessageAnnotations");
		
		// save data
		annotations = value;
	}
	
	/**
	 * <p>Set the outcome state to encode.</p>
	 *
	 * @param value Outcome message state
	 *
	 */
	public void setOutcomeState(final int value) {
		// save data
		outcomeState = value;
	}

	/**
	 * <p>Return the error condition (Rejected outcome)</p>
	 *
	 * @return the condition 
	 *
	 */
	public String getRejectCondition() {
	
		// defaulted value
		String errorCond = "";
		
		// The getters use the decoded descriptor, not outcomeState. They report the received
		// message, not values set through the setters.
		if (this.getStateCode() == 1) {
			// parse error
			ErrorElement err = ErrorElement.fromElement(this.getElement(0));
			if (null == err) {
				return errorCond;
			}
			
			// success
			return err.getCondition();
		}
	
		return errorCond;
	}

	/**
	 * <p>Return the error description (Rejected outcome)</p>
	 *
	 * @return the description 
	 *
	 */
	public String getRejectDescription() {
	
		// defaulted value
		String errorDesc = "";
		
		if (this.getStateCode() == 1) {
			// parse error
			ErrorElement err = ErrorElement.fromElement(this.getElement(0));
			if (null == err) {
				return errorDesc;
			}
				
			// success
			return err.getDescription();
		}
	
		return errorDesc;
	}


	/**
	 * <p>Return deliveryFailed (Modified outcome)</p>
	 *
	 * @return the deliveryFailed 
	 *
	 */
	public boolean getDeliveryFailed() {
	
		// default
		boolean value = false;
		
		if (this.getStateCode() == 3) {
			return this.getElement(0).getBoolean();
		}
	
		return value;
	}


	/**
	 * <p>Return undeliverableHere (Modified outcome)</p>
	 *
	 * @return the undeliverableHere
	 *
	 */
	public boolean getUndeliverableHere() {
	
		// default
		boolean value = false;
		
		if (this.getStateCode() == 3) {
			return this.getElement(1).getBoolean();
		}
	
		return value;
	}

	/**
	 * <p>Return annotations applied to this outcome (Modified outcome)</p>
	 *
	 * @return the annotations
	 *
	 */
	public String getMessageAnnotations(final boolean nullDefaulted) {
	
		// default
		String value = "";
		
		if (this.getStateCode() == 3) {
			return this.getElement(2).toJson(nullDefaulted);
		}
	
		return value;
	}

	/**
	 * <p>Set whether the setters are being called from inside the MessageIn event handler</p>
	 *
	 * @param status true while inside the handler
	 *
	 */
	public void setInHandler(boolean status) {
		// Only the four reject and modified setters check this flag. setOutcomeState works at any
		// time.
		this.inHandler = status;
	}
	
	
	/**
	 * Throw exception if value is set outside of the MessageIn event handler
	 */
	private void checkModifiable(final String methodname) {
		// Throws error 606 before the field is touched, so a rejected call leaves the old value in
		// place.
		if (!this.inHandler) {
			throw new XmlException(606,  methodname + " cannot be set outside of the MessageIn event handler.");
		}
	}	
}
