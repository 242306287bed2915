/*
 * A growable reply buffer that one thread fills through write while another consumes it through
 * read, skip and waitFor. Those calls poll until enough bytes have arrived, an error is set, or
 * timeoutMillis passes. The first write parses a MessageHeader from its data and allocates a
 * ReplyBuffer of header.size + 32 bytes, and later writes only append to it. The lock object
 * guards the available count and is signalled on each write so waiting readers wake early.
 * position is the index of the last consumed byte, so reads copy from position + 1.
 */
package BelsaNex;

final class ByteStream extends MessageBuffer implements SeekableStream
{
        /**
         * Starts at -1, meaning no byte has been consumed yet.
         */
        private int position;
        private int available;
        private MessageHeader header;
        private ByteSource source;
        private java.lang.Exception error;
        private ReplyBuffer buffer;
        private int length;
        /**
         * Shared by every instance; a value of 0 or less turns off the deadline, so waits last
         * until the bytes arrive or an error is set.
         */
        public static int timeoutMillis = 1000*60;
        private final java.lang.Object lock = new java.lang.Object();

        public ByteStream(int bytes, ByteSource source)
        {
            position = -1;
            available = 0;
            error = null;
            this.length = bytes;
            this.source = source;
        }

        public void write(byte[] data, int startIndex, int length) throws Exception
        {
            // Only the first chunk is parsed for a header, so that chunk must contain the whole
            // header.
            if(header == null)
            {
                header = MessageHeader.parse(data, startIndex, length);
                // The extra 32 bytes match the total length that hasMore checks against.
                buffer = source.allocate(header.size + 32);
            }
            synchronized(lock)
            {
                available += length;
                buffer.append(data, startIndex, length);
                Settings.signalAll(lock);
            }
        }

        private boolean hasBytesAt(int index)
        {
            // For example, with position -1 and index 4 the test is 3 < available, which is true
            // once bytes 0 to 3 have arrived.
            index = position + index;
            boolean conditional;
            synchronized(lock)
            {
                conditional = index < available;
            }
            return conditional;
        }

        /**
         * Same test as hasBytesAt, but it takes the starting position as an argument instead of
         * the field.
         */
        private boolean isAvailable(int position, int size)
        {
            boolean conditional;
            int index = position + size;
            synchronized(lock)
            {
                conditional = index < available;
            }
            return conditional;
        }

        @Override
        public void seek(int value) throws java.io.IOException
        {
            // -1 is allowed and rewinds to before the first byte.
            if(value < -1)
                throw new java.io.IOException("Invalid seek position:" + value);
            position = value;
        }

        @Override
        public int remaining() throws java.io.IOException
        {
            throw new java.io.IOException(Messages.format("It doesn't support {0}", new Object[]{"remains"}));
        }

        @Override
        public boolean hasMore() throws java.io.IOException
        {
            // True before any header has arrived. After that, with header.size 100 the total is
            // 132, so it is true while position + 1 < 132.
            return header == null || (position + 1 < (header.size + 32));
        }

        @Override
        public void skip(int length) throws java.io.IOException
        {
            // Waits exactly as read does, then advances without copying anything.
            this.waitFor(position, length);
            position += length;
        }

        @Override
        public int read (byte[] buffer, int offset, int length) throws java.io.IOException
        {
            long expiredTime = -1;
            long startTime = System.currentTimeMillis();
            if(timeoutMillis > 0)
                expiredTime = startTime + timeoutMillis;
            // Each turn waits up to 100 ms on the lock and then refreshes startTime so that the
            // deadline test sees the current time.
            while(
                    error == null
                    && !hasBytesAt(length)
                    && (expiredTime < 0 || startTime < expiredTime)
            )
            {
                synchronized(lock)
                {
                    Settings.waitOn(lock, 100);
                    startTime = System.currentTimeMillis();
                }
            }
            if(error != null)
                throw new java.io.IOException(Settings.getMessage(error), error);

            // After the wait, a passed deadline is reported as a timeout; otherwise the shortage
            // is reported as not enough bytes.
            if(!hasBytesAt(length))
            {
                if(expiredTime > 0 && startTime > expiredTime)
                    throw new java.io.IOException(Messages.format("Failed to parse the reply packet, {0}", new Object[]{"Timeout"}));
                throw new java.io.IOException(Messages.format("Failed to parse the reply packet, {0}", new Object[]{"Not enough bytes."}));
            }
            // Copies from position + 1 because position marks the last byte already consumed.
            System.arraycopy(this.buffer.getData(), position + 1, buffer, offset, length);
            position += length;
            return length;
        }

        @Override
        public void close()
        {
            // The buffer exists only after a first write, so closing before any data arrives does
            // nothing.
            if(buffer != null)
                buffer.release();
        }

        public void waitFor(int position, int length) throws java.io.IOException
        {
            long expiredTime = -1;
            long startTime = System.currentTimeMillis();
            if(timeoutMillis > 0)
                expiredTime = startTime + timeoutMillis;
            while(
                    error == null
                            && !isAvailable(position, length)
                            && (expiredTime < 0 || startTime <= expiredTime)
            )
            {
                synchronized(lock)
                {
                    Settings.waitOn(lock, 100);
                    startTime = System.currentTimeMillis();
                }
            }
            if(error != null)
                throw new java.io.IOException(Settings.getMessage(error), error);

            if(!isAvailable(position, length))
            {
                if(expiredTime > 0 && startTime > expiredTime)
                    throw new java.io.IOException(Messages.format("Failed to parse the reply packet, {0}", new Object[]{"Timeout"}));
                throw new java.io.IOException(Messages.format("Failed to parse the reply packet, {0}", new Object[]{"Not enough bytes."}));
            }
        }

        public int getPosition()
        {
                return position;
        }

        public byte[] getBuffer()
        {
                return buffer.getData();
        }
}
