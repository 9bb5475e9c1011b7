/*
 * Parses server responses whose fields are separated by "&", an image field split on "$", and
 * "date time" strings split on a space. Each method indexes the split array directly, so input
 * lacking the expected separator throws ArrayIndexOutOfBoundsException.
 */
package com.obnerex.utils;

public class SplitUtils {
	/**
	 * 判断是够登录成功
	 * 解析返回的结果
	 * @param result
	 * @return
	 */
	public static boolean loginsuccess(String result){
		boolean judge=false;
		String[] temp=result.split("&");
		String string="0";
		// Success only when the first field is exactly "0".
		if(string.trim().equals(temp[0])){
				judge=true;
		}else{
				judge=false;
		}
		return judge;
	}
	
	public static String getsource(String result)
	{
		String[] temp=result.split("&");
		return temp[1];
	}
	public static String getImg_path(String args1){
		String imgPath;
		if("0".equals(args1)){
			imgPath="0";
		}else{ 
			String[] temp=args1.split("\\$");
			imgPath=temp[1];
		}
		
		return imgPath;
	}
	public static String getdate(String date){
		String[] temp=date.split(" ");
		return temp[0];
	}
	public static String gettime(String date1){
		String[] temp1=date1.split(" ");
		return temp1[1];
		
	}

}
