package BelsaNex;

public class DriverException extends DriverBaseException 
{
}
