package com.example.constants;

/**
 * Three of these strings end in #, so they are templates rather than complete request addresses.
 */
public class URL {

	public static final String getCategories = "http://203.0.113.10:8080/antique_v1/video/getVideoListByCategoryName?video_category_name=#";
	public static final String getResore = "http://media.example/#";
	public static final String getAllCategory = "http://203.0.113.10:8080/antique_v1/video/getAllCategory";
	public static final String getSearch = "http://203.0.113.10:8080/antique_v1/video/getVideoBySearch?condition=#";
}
