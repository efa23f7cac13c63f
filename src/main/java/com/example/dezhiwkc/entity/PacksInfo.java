/*
 * Holds one course pack: its id, its content text, the teacher's intro, name and avatar, and the
 * list of courses in it, all set once by the constructor.
 */
package com.example.dezhiwkc.entity;

import java.util.List;

/**
 * 课程包
 */
public class PacksInfo {

	private String packId;
	private String pack_content;
	private String tch_intro;
	private String tch_teacherName;
	private String tch_avatar;
	/**
	 * The list is stored as passed, not copied. The pack screen iterates over it, so it must not
	 * be null for any pack shown there.
	 */
	private List<ClassInfo> list;

	public PacksInfo(String packId, String pack_content, String tch_intro,
			String tch_teacherName, String tch_avatar, List<ClassInfo> list) {
		this.packId = packId;
		this.pack_content = pack_content;
		this.tch_intro = tch_intro;
		this.tch_teacherName = tch_teacherName;
		this.tch_avatar = tch_avatar;
		this.list = list;
	}

	public String getPackId() {
		return packId;
	}

	public String getPack_content() {
		return pack_content;
	}

	public String getTch_intro() {
		return tch_intro;
	}

	public String getTch_teacherName() {
		return tch_teacherName;
	}

	public String getTch_avatar() {
		return tch_avatar;
	}

	public List<ClassInfo> getList() {
		return list;
	}
}
