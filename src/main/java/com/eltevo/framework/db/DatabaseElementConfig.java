package com.eltevo.framework.db;

import com.eltevo.framework.IFrameworkElementConfig;

public class DatabaseElementConfig implements IFrameworkElementConfig{
  /*
  <database >
  <!-- 默认兼容标准模式，Sqlcipher加密模式
  mode : Default、Sqlcipher，
          password：使用加密模式时，需要输入密码  
  -->
  <instance mode = "Sqlcipher" password = "your-password" />
  
  <!-- 
   * 默认为兼容模式，如果有外置存储器，存储位置为外置存储器/eltevo.framework
   * 并且如果原来存在内置的数据库或者AutoDetectPerson则自动复制数据库
   * 
   * Internal = 内部存储器/data/data/packageName/databases/;
   * External = 外部卡 
   * PriorityExternal = 优先外部卡，如果不存在外部卡则对内置存储器赋值   
   *
   * externalDir = 外部卡的数据库文件夹位置 默认为/sdcard/eltevo.framework/databases
   * AutoDetectPerson = 是否自动检测人员并标记 
   -->
  <path location = "Default" externalDir = "/sdcard/eltevo.framework" 
					autoDetectPerson = "true" />
  </database> 
	
	 */
	
	InstanceElement instanceElement = new InstanceElement();
	/**
	 * Both elements are created eagerly, so the getters never return null even when the XML omits
	 * instance or path.
	 */
	PathElement pathElement = new PathElement();
	
	public InstanceElement getInstanceElement(){
		return instanceElement;
	}
	
	public PathElement getPathElement(){
		return pathElement;
	}
	
	/**
	 * instance约束
	 */
	public static class InstanceElement{
		
		/**
		 * 0 means Default and 1 means Sqlcipher, as mapped by DatabaseElementParser.
		 */
		int modeAttribute =0 ;
		/**
		 * Null when the password attribute is absent.
		 */
		String passwordAttribute;
		
		public int getModeAttribute(){
			return modeAttribute;
		}
		
		public String getPasswordAttribute(){
			return passwordAttribute;
		}
	}
	
	
	/**
	 * path约束
	 */
	public static class PathElement{
		/**
		 * 0 to 3 match DatabaseOpenHelper.DATABASE_STROEE_LOCATION_*: Default, External, Internal,
		 * PriorityExternal. construct rejects values outside this range.
		 */
		int locationAttribute = 0;
		/**
		 * Null when absent. DatabaseOpenHelper then falls back to its own default folder.
		 */
		String externalDirAttribute;
		boolean autoDetectPersonAttribute = false;
		
		public int getLocationAttribute(){
			return locationAttribute;
		}
		
		public String getExternalDirAttribute(){
			return externalDirAttribute;
		}
		
		public boolean getAutoDetectPersonAttribute(){
			return autoDetectPersonAttribute;
		}
	}
	
}
