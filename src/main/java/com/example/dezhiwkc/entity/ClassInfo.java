/*
 * Holds one course's nine text values, set once by the constructor and read through getters. There
 * are no setters, so a ClassInfo never changes after it is built.
 */
package com.example.dezhiwkc.entity;

/**
 * 课程
 */
public class ClassInfo {

	private String imgUrl;
	private String course_teacherName;
	private String rank;
	private String teacherAvatar;
	private String intro;
	private String course_intro;
	private String videoid;
	private String videoname;
	private String sort;

	/**
	 * Arguments follow the field order, and all are strings, so swapping two of them still
	 * compiles but mislabels the course.
	 */
	public ClassInfo(String imgUrl, String course_teacherName, String rank,
			String teacherAvatar, String intro, String course_intro,
			String videoid, String videoname, String sort) {
		this.imgUrl = imgUrl;
		this.course_teacherName = course_teacherName;
		this.rank = rank;
		this.teacherAvatar = teacherAvatar;
		this.intro = intro;
		this.course_intro = course_intro;
		this.videoid = videoid;
		this.videoname = videoname;
		this.sort = sort;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getCourse_teacherName() {
		return course_teacherName;
	}

	public String getRank() {
		return rank;
	}

	public String getTeacherAvatar() {
		return teacherAvatar;
	}

	public String getIntro() {
		return intro;
	}

	public String getCourse_intro() {
		return course_intro;
	}

	public String getVideoid() {
		return videoid;
	}

	public String getVideoname() {
		return videoname;
	}
}
