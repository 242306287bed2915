package BelsaNex;

/**
 * A range of legal sizes in bits (.NET KeySizes): min to max in steps of skip; skip 0 allows min only.
 */
class SizeRange {
	final int min;
	final int max;
	final int skip;

	SizeRange(int min, int max, int skip) {
		this.min = min;
		this.max = max;
		this.skip = skip;
	}

	boolean contains(int bits) {
		if (bits < min || bits > max) {
			return false;
		}
		return skip == 0 ? bits == min : (bits - min) % skip == 0;
	}
}
