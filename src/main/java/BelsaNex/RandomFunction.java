package BelsaNex;

import java.util.Random;

public class RandomFunction extends SqlFunction {

	public RandomFunction() {
		super("RAND", java.sql.Types.DOUBLE, 0, 1);
	}

	@Override
	public Object evaluate(EvalContext caller, Object[] params) throws Exception {
	    checkArguments(params);

	    // Use the current time in milliseconds as the seed value
	    if (params.length == 0) {
	      return randomFromTime();
	    }

	    // Use the first argument as the seed value
	    return randomFromSeed(ValueConverter.toLong(params[0], 0));
	}

	@Override
	public boolean isDeterministic() {
		return false;
	}

	private double randomFromTime() {
		return randomFromSeed(System.currentTimeMillis());
	}

	private double randomFromSeed(long seed) {
		return new Random(seed).nextDouble();
	}
}
