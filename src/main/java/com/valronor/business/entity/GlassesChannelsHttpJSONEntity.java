package com.valronor.business.entity;

/**
 * 眼镜的频道 as the server sends it: {Id, Name}.
 */
public class GlassesChannelsHttpJSONEntity {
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
