/*
 * Buffers reads from a stream in a 4048-byte cache and cuts frames out of it: either a fixed
 * number of bytes, or everything up to and including a delimiter. Both readers share readCount and
 * currentPos, and the bytes in cacheBuffer between them are the ones not yet consumed. Bytes left
 * over after one frame are served to the next call, so successive calls consume the stream in
 * order.
 */
package com.eltevo.smartbox.service.socket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

public class InputStreamReader{

	private InputStream inputStream = null;
	
	private byte[] cacheBuffer = new byte[4048];
	
	private int readCount = 0;
	
	private int currentPos = 0;
	
	public InputStreamReader(InputStream inputStream){
		this.inputStream = inputStream;
	}
	
	public byte[] readByLength(final int length) throws IOException{
		byte[] buffer = new byte[length];
		int bufferPos = 0;
		while(read())
		{
			// Takes whatever fits: with length 10 and 6 cached bytes it copies 6, refills the
			// cache, then copies the remaining 4 and leaves the rest cached.
			int minlength = Math.min(buffer.length - bufferPos, readCount - currentPos);
			System.arraycopy(cacheBuffer, currentPos, buffer, bufferPos, minlength);
			bufferPos += minlength;
			currentPos += minlength;
			
			if(bufferPos == length)
				return buffer;
		}
		
		// The stream ended before length bytes arrived, so the partial bytes are discarded.
		buffer = null;
		return buffer;
	}
	
	// Reads up to and including the given delimiter; returns null if the stream ends first.
	public byte[] readToSpecialBuffer(final byte[] buffer) throws IOException{
		
		int delimiterLength = buffer.length;
		int matched = 0;
		int startPos = 0;
		
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		
		while(read()){
			startPos = currentPos;
			
			for(;currentPos<readCount;){
				if(cacheBuffer[currentPos] == (buffer[matched])){
					matched++;
				}else{
					// A mismatch restarts matching, counting this byte as 1 if it begins the
					// delimiter; with delimiter "ab" and input "aab", the second "a" sets matched
					// to 1 and the "b" completes the match.
					matched = (cacheBuffer[currentPos] == buffer[0]) ? 1 : 0;
				}
				
				currentPos++;
				
				if(delimiterLength == matched){
					outputStream.write(cacheBuffer, startPos, (currentPos - startPos));
					return outputStream.toByteArray();
				}
			}
			
			// No delimiter in this fill, so the consumed bytes are kept and the cache is refilled;
			// matched carries over, which lets a delimiter span two reads.
			outputStream.write(cacheBuffer, startPos, currentPos - startPos);
		}
		
		return null;
	}
	
	// Refills the cache when it is exhausted; false once no more data can be read.
	private boolean read() throws IOException{
		
		if(currentPos >= readCount){
			currentPos = 0;
			
			try{
				readCount = inputStream.read(cacheBuffer, 0, cacheBuffer.length);
				return (readCount > 0);
			}catch(IOException ex){
				ex.printStackTrace();
				// Timeouts propagate to the caller; any other IOException is reported as the end
				// of the data by returning false.
				if(ex instanceof SocketTimeoutException){
					throw ex;
				}
			}
			
			return false;
		}else{
			return true;
		}
	}
	
	public void close(){
		if(inputStream != null){
			try{
				inputStream.close();
			}catch(Exception ex){
				
			}
			inputStream = null;
		}
	}
	
}
