/*
 * Gzip-compresses and decompresses byte arrays through a registry keyed by lower-cased flag names,
 * which the static block fills once. hasSupport checks a flag against that registry without regard
 * to case, so "GZIP" and "gzip" both match. zip and unzip look up the Gzip entry and hand the
 * bytes to the private implementation, which returns null instead of throwing when the stream work
 * fails.
 */
package com.eltevo.smartbox.service.socket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressTools {

	public static final String COMPRESS_GZIP = "Gzip";
	
	/**
	 * Keys are stored lower-cased, so every lookup must lower-case the flag as well; the map is
	 * written only during class initialization.
	 */
	private static final Map<String, ICompress> compressMap = new HashMap<>();
	
	static{
		compressMap.put(COMPRESS_GZIP.toLowerCase(), new GZipCompress());
	}

	/**
	 * tryFlag must be non-null, since it is lower-cased before the lookup.
	 */
	public static boolean hasSupport(String tryFlag){
		return compressMap.containsKey(tryFlag.toLowerCase());
	}

	// The flag is not consulted; Gzip is always used.
	public static byte[] zip(String compressFlag, byte[] buffer){
		
		ICompress compress = compressMap.get(COMPRESS_GZIP.toLowerCase());
		
		if(compress == null)
			throw new UnsupportedOperationException();
		
		return compress.zip(buffer);
	}
	
	// The flag is not consulted; Gzip is always used.
	public static byte[] unzip(String compressFlag, byte[] buffer){
		
		ICompress compress = compressMap.get(COMPRESS_GZIP.toLowerCase());
		
		if(compress == null)
			throw new UnsupportedOperationException();
		
		return compress.unzip(buffer);
	}
	
	private static class GZipCompress implements ICompress{

		@Override
		public byte[] zip(byte[] buffer) {
			
			ByteArrayOutputStream baos = null;
			GZIPOutputStream gzip = null;
			
			try{
				baos = new ByteArrayOutputStream();
				gzip = new GZIPOutputStream(baos);
				gzip.write(buffer);
				// finish writes the Gzip trailer into baos, so toByteArray on the next lines
				// returns a complete stream rather than a truncated one.
				gzip.finish();
				gzip.close();
				return baos.toByteArray();
			}catch(Exception ex){
				ex.printStackTrace();
			}finally{
				if(baos != null){
					try{
						baos.close();
					}catch(Exception ex){
						
					}
				}
				
				if(gzip != null){
					try{
						gzip.close();
					}catch(Exception ex){
						
					}
				}
			}
			
			// Reached only when compression threw, so callers receive null rather than an
			// exception.
			return null;
		}

		@Override
		public byte[] unzip(byte[] buffer) {

			ByteArrayInputStream bais = null;
			GZIPInputStream gzip = null;
			ByteArrayOutputStream baos = null;
			
			try{
				bais = new ByteArrayInputStream(buffer);
				gzip = new GZIPInputStream(bais);
				baos = new ByteArrayOutputStream();
				
				// Copies the inflated data in chunks of up to 1024 bytes until read reports the
				// end of the Gzip stream.
				byte[] tempBuffer = new byte[1024];
				for(;;)
				{
					int num = gzip.read(tempBuffer, 0, tempBuffer.length);
					if(num > 0)
						baos.write(tempBuffer, 0, num);
					else
						break;
				}
				
				return baos.toByteArray();
			}catch(Exception ex){
				ex.printStackTrace();
			}finally{
				if(baos != null){
					try{
						baos.close();
					}catch(Exception ex){
						
					}
				}
				
				if(gzip != null){
					try{
						gzip.close();
					}catch(Exception ex){
						
					}
				}
				
				if(bais != null){
					try{
						bais.close();
					}catch(Exception ex){
						
					}
				}
			}
			
			
			// Null here means the input could not be inflated, for example because GZIPInputStream
			// rejected its header with an IOException.
			return null;
			
		}
		
	}
	
	private static interface ICompress{
		byte[] zip(byte[] buffer);
		
		byte[] unzip(byte[] buffer);
	}
	
}
