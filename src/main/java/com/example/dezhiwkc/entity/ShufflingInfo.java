/*
 * Pairs one carousel image address with a link, both set once by the constructor.
 */
package com.example.dezhiwkc.entity;

/**
 * 轮播图
 */
public class ShufflingInfo {

	private String link;
	private String imagesrc;

	public ShufflingInfo(String link, String imagesrc) {
		this.link = link;
		this.imagesrc = imagesrc;
	}

	public String getLink() {
		return link;
	}

	public String getImagesrc() {
		return imagesrc;
	}
}
