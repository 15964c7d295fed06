package com.valronor.business.entity;

/**
 * 眼镜的频道 as the server sends it: {Id, Name}, the same fields as the masks' channels.
 */
public class GlassesChannelsHttpJSONEntity extends MaskChannelsHttpJSONEntity {
}
