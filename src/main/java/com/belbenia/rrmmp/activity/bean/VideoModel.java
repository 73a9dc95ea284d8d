/*
 * Empty class declaring no fields or methods, so it carries no data.
 */
package com.belbenia.rrmmp.activity.bean;

public class VideoModel {
}
