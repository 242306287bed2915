package BelsaNex;

/**
 * This class provides an implementation for Adler32 cheksum.
 */
public class Adler32 implements ChecksumAlgorithm
{
    int modulus = 65521;
    int sumA = 1;
    int sumB = 0;

    /**
     * @see ChecksumAlgorithm#update(byte[], int, int)
     */
    @Override
    public void update(byte[] buffer, int offset, int length)
    {
        for (int i = offset; i < offset + length; i++)
        {
            // Masking with 0xff reads each byte as 0 to 255, and reducing both sums on every byte
            // keeps them below 65521.
            sumA = (sumA + (buffer[i] & 0xff)) % modulus;
            sumB = (sumB + sumA) % modulus;
        }
    }

    /**
     * @see ChecksumAlgorithm#getValue()
     */
    @Override
    public long getValue()
    {
        // sumB goes in the high 16 bits and sumA in the low 16, so with no input the value is 1.
        return ((long)sumB << 16) + sumA;
    }

    /**
     * Converts the sum value to 4-byte array.
     *
     * @return a 4-byte array with the sum respresented by this Adler32 object
     */
    public byte[] toBytes()
    {
        // Create byte array to return
        long sum = getValue();
        byte[] intByteArray = new byte[4];

        // Most significant byte first, so a value of 1 gives 00 00 00 01.
        for (int i = 0; i < 4; i++)
            intByteArray[i] = (byte)((sum >> (8 * (3 - i))) & 0xFF);

        return intByteArray;
    }
}
