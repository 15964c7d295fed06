package com.valronor.business.entity;

/**
 * 面具、脚本的频道 as the server sends it: {Id, Name}.
 */
public class MaskChannelsHttpJSONEntity {
	private int Id;
	private String Name;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}
}
