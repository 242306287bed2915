package BelsaNex;

import java.util.Random;

public class RandomFunction extends SqlFunction {
	/**
	 * One generator, seeded at class load, is shared by all calls without arguments.
	 */
	private static final Random TIME_SEEDED = new Random(System.currentTimeMillis());

	public RandomFunction() {
		super("RAND", java.sql.Types.DOUBLE, 0, 1);
	}

	@Override
	public Object evaluate(EvalContext caller, Object[] params) throws Exception {
	    checkArguments(params);

	    // Without a seed, the next value of a generator seeded once with the current time in milliseconds
	    if (params.length == 0) {
	      return randomFromTime();
	    }

	    // Use the first argument as the seed value
	    return randomFromSeed(ValueConverter.toLong(params[0], 0));
	}

	@Override
	public boolean isDeterministic() {
		// Not deterministic because the form without arguments changes between calls.
		return false;
	}

	private double randomFromTime() {
		return TIME_SEEDED.nextDouble();
	}

	/**
	 * A new generator is made on each call, so the same seed always returns the same value.
	 */
	private double randomFromSeed(long seed) {
		return new Random(seed).nextDouble();
	}
}
