package BelsaNex;

import java.time.LocalTime;

/**
 * A time of day.
 */
public class TimeValue
{
	private final LocalTime value;

	public TimeValue(LocalTime value)
	{
		this.value = value;
	}

	public java.sql.Time toSqlTime()
	{
		return java.sql.Time.valueOf(value);
	}
}
