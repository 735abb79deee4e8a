package com.example.constants;

/**
 * Three of these strings end in #, so they are templates rather than complete request addresses.
 * The video server's scheme, host and port come from the system property video.server.
 */
public class URL {

	public static final String server = System.getProperty("video.server", "http://203.0.113.10:8080");

	public static final String getCategories = server + "/antique_v1/video/getVideoListByCategoryName?video_category_name=#";
	public static final String getResore = "http://media.example/#";
	public static final String getAllCategory = server + "/antique_v1/video/getAllCategory";
	public static final String getSearch = server + "/antique_v1/video/getVideoBySearch?condition=#";
}
