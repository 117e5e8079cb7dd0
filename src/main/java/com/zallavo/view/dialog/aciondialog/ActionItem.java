/*
 * A selectable entry for the action dialogs, holding a displayed name, a tag, an optional value, a
 * text color and the position index the dialogs assign. It is Parcelable, so the Parcel
 * constructor and writeToParcel must keep the same field order: name, tag, value, textColor,
 * index, order.
 */
package com.zallavo.view.dialog.aciondialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ActionItem implements Parcelable{

	private String name;
	private String tag;
	private String value;
	/**
	 * White also means "no custom color": ActionItemAdapter applies only colors that differ from
	 * it.
	 */
	private int textColor = Color.WHITE;
	private int index;
	int order;

	/**
	 * Reads the fields in exactly the order writeToParcel writes them.
	 */
	protected ActionItem(Parcel in) {
		name = in.readString();
		tag = in.readString();
		value = in.readString();
		textColor = in.readInt();
		index = in.readInt();
		order = in.readInt();
	}

	public static final Creator<ActionItem> CREATOR = new Creator<ActionItem>() {
		@Override
		public ActionItem createFromParcel(Parcel in) {
			return new ActionItem(in);
		}

		@Override
		public ActionItem[] newArray(int size) {
			return new ActionItem[size];
		}
	};

    public ActionItem(String name, String tag) {
		this.name = name;
		this.tag = tag;
	}
	public String getValue() {
		return value;
	}
	/**
	 * Returns this so calls can be chained, e.g. new ActionItem(name, tag).setValue(v).
	 */
	public ActionItem setValue(String value) {
		this.value = value;
		return this;
	}
	public String getTag() {
		return tag;
	}
	public int getTextColor() {
		return textColor;
	}
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setIndex(int index){
		this.index = index;
	}
	public int getIndex(){
		return index;
	}
	public void onClick(Context context,Bundle bundle){

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(name);
		parcel.writeString(tag);
		parcel.writeString(value);
		parcel.writeInt(textColor);
		parcel.writeInt(index);
		parcel.writeInt(order);
	}
}
