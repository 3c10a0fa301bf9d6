/*
 * Parcelable month of a price calendar: a year and month string plus its list of Days.
 * writeToParcel writes year, month, days in that order and the Parcel constructor reads them back
 * in the same order, so the two must change together.
 */
package cn.sydetia.business.order.model.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Calendar implements Parcelable
{

	public Calendar()
	{
	}

	public Calendar(Parcel in)
	{
		year = in.readString();
		month = in.readString();
		// The Days class loader lets each list element be rebuilt through Days.CREATOR.
		days = in.readArrayList(Days.class.getClassLoader());
	}

	public String year;
	public String month;
	public List<Days> days;

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(year);
		dest.writeString(month);
		dest.writeList(days);
	}

	public static final Creator<Calendar> CREATOR = new Creator<Calendar>() {

		@Override
		public Calendar createFromParcel(Parcel in)
		{
			return new Calendar(in);
		}

		@Override
		public Calendar[] newArray(int size)
		{
			return new Calendar[size];
		}
	};
}
