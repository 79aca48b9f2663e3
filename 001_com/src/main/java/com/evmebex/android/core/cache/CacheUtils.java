/*
 * Converts CacheData to and from bytes with standard Java object serialization. I/O and
 * class-lookup failures come back as null, so a CacheData holding anything not Serializable makes
 * serialize return null.
 */
package com.evmebex.android.core.cache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CacheUtils {

	public static byte[] serialize(CacheData data){
		byte[] result;
		
		try
		{
			ByteArrayOutputStream mem_out =     new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(mem_out);
			out.writeObject(data);
			// Closing the object stream flushes its buffered bytes into mem_out, which must happen
			// before toByteArray or the array could be incomplete.
			out.close();
			mem_out.close();
			
			result = mem_out.toByteArray();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			
			result = null;
		}
		
		return result;
	}
	
	public static CacheData deserialize(byte[] bs){
		CacheData result;
		
		try
		{
			ByteArrayInputStream mem_in =     new ByteArrayInputStream(bs);
			ObjectInputStream in = new ObjectInputStream(mem_in);
			result = (CacheData) in.readObject();
			in.close();
			mem_in.close();
		}
		catch (ClassNotFoundException e)
		{
			result = null;
		}
		 catch (IOException e)
		{
			result = null;
		}
		
		return result;
	}
}
