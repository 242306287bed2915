package BelsaNex;

class GssException extends Exception {
	GssException(String message) {
		super(message);
	}
}
