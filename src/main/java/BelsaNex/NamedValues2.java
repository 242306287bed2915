package BelsaNex;

class NamedValues2 {
	public String name;
	public int count;
	public String[] values;

	NamedValues2(String name_, String[] values_) {
		name = "";
		count = 0;
		values = new String[0];

		name = name_;
		count = values_.length;
		values = values_;

	}
}
