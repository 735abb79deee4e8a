/*
 * Holds one video as plain strings, filled field by field through the setters; only the cover
 * image, name and URL have getters, so those three are all that other code can read back from an
 * entry.
 */
package com.example.bean;

/**
 * One video of the server's "videos" array; MainActivity fills every field from the JSON reply.
 */
public class VideoEntity {

	private String create_time;
	private String id;
	private String update_time;
	private String video_category_name;
	private String video_cover_image;
	private String video_id;
	private String video_name;
	private String video_state;
	private String video_tag;
	private String video_url;

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public void setVideo_category_name(String video_category_name) {
		this.video_category_name = video_category_name;
	}

	/**
	 * The test gives GridViewAdapter an entry whose cover is an http address and expects the
	 * adapter to download the image from it.
	 */
	public String getVideo_cover_image() {
		return video_cover_image;
	}

	public void setVideo_cover_image(String video_cover_image) {
		this.video_cover_image = video_cover_image;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

	public String getVideo_name() {
		return video_name;
	}

	public void setVideo_name(String video_name) {
		this.video_name = video_name;
	}

	public void setVideo_state(String video_state) {
		this.video_state = video_state;
	}

	public void setVideo_tag(String video_tag) {
		this.video_tag = video_tag;
	}

	/**
	 * The test expects a click on a grid cell to open this value in a view intent typed video/mp4.
	 */
	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

}
