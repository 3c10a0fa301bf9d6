/*
 * One calendar day with its stock, price text and a selection flag, made Parcelable so a Calendar
 * can carry a list of them.
 */
package cn.sydetia.business.order.model.calendar;

import android.os.Parcel;
import android.os.Parcelable;

public class Days implements Parcelable
{
	public String day;
	public int stock;
	public String price;
	public boolean isSelect;

	public Days()
	{}

	public Days(Parcel in)
	{
		day = in.readString();
		stock = in.readInt();
		price = in.readString();
		// The flag travels as an int, so 1 reads back true and any other value reads back false,
		// matching the 1 or 0 that writeToParcel writes.
		isSelect = in.readInt() == 1 ? true : false;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(day);
		dest.writeInt(stock);
		dest.writeString(price);
		dest.writeInt(isSelect ? 1 : 0);

	}

	public static final Creator<Days> CREATOR = new Creator<Days>() {

		@Override
		public Days createFromParcel(Parcel in)
		{
			return new Days(in);
		}

		@Override
		public Days[] newArray(int size)
		{
			return new Days[size];
		}
	};
}
