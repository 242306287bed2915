package BelsaNex;

import java.time.LocalDateTime;

/**
 * Turns a LocalDateTime into the driver's date-time value.
 */
final class LocalDateTimeConverter
{
	private LocalDateTimeConverter()
	{
	}

	static DateTimeValue convert(LocalDateTime value)
	{
		return new DateTimeValue(value);
	}
}
