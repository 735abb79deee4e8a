/*
 * Holds one video category name; the nested type models a JSON body whose categories field is a
 * list of these entries.
 */
package com.example.bean;

import java.util.ArrayList;

public class TypeEnitiy {

	private String video_category_name;

	public String getVideo_category_name() {
		return video_category_name;
	}

	public void setVideo_category_name(String video_category_name) {
		this.video_category_name = video_category_name;
	}

	public static class TypeEntityJson {
		public ArrayList<TypeEnitiy> categories;
	}

}
