/*
 * Envelope for playVideo messages; its busData is a VideoModel.
 */
package com.nortenia.util.util.bean;

public class ImageModle extends IMBaseBean<VideoModel> {
}
