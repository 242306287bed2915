package BelsaNex;

/**
 * Block sizes of a transform.
 */
class CryptoSizes {
	static int inputBlockSize(CryptoTransform t) {
		return t.getInputBlockSize();
	}

	static int outputBlockSize(CryptoTransform t) {
		return t.getOutputBlockSize();
	}
}
