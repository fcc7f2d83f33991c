/*
 * Spinner adapter over the countries_list string array, where each entry carries a dialling prefix
 * in parentheses and an ISO code in square brackets. The closed spinner shows only the prefix and
 * the drop-down shows the whole entry. Both views load a flag image from the assets folder flags,
 * named after the bracketed code. The list never changes after construction, so item ids, view
 * types and data-set observers are left unused.
 */
package com.mineren.guro;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.voipswitch.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CountryAdapter implements SpinnerAdapter {

	/**
	 * Both patterns are greedy before the opening bracket, so they capture the contents of the
	 * last [...] or (...) pair. For an entry like "Xland (+49) [XL]" they yield "XL" and "+49"
	 * before lowercasing.
	 */
	private static final Pattern bracketPattern = Pattern.compile(".+\\[(.+)\\]");
	private static final Pattern parenPattern = Pattern.compile(".+\\((.+)\\)");

	protected String[] countries;
	protected Context context;

	/**
	 * A missing array resource is logged and replaced by an empty array, so getCount returns 0 and
	 * the spinner simply shows no entries.
	 */
	public CountryAdapter(Context context) {
		this.context = context;
		try {
			this.countries = context.getResources().getStringArray(R.array.countries_list);
			return;
		} catch (Resources.NotFoundException e) {
			Logger.error("RegistrationActivity error loading country spiner entries: " + e);
		}
		this.countries = new String[0];
	}

	@Override
	public final int getCount() {
		return countries.length;
	}

	@Override
	public final Object getItem(int position) {
		return countries[position];
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final int getItemViewType(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.registration_spinner_item_closed, null);
			((TextView)convertView.findViewById(R.id.label)).setText(extractParenPrefix(this.countries[position]));
		}
		// The flag is reloaded on every call, recycled views included, so it always matches the
		// current position.
		loadFlag(convertView, this.countries[position]);
		return convertView;
	}

	@Override
	public final int getViewTypeCount() {
		return 1;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final boolean isEmpty() {
		return getCount() == 0;
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(this.context).inflate(R.layout.registration_spinner_item, null);
		String country = this.countries[position];
		((TextView)convertView.findViewById(R.id.label)).setText(country);
		loadFlag(convertView, country);
		return convertView;
	}

	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {
	}

	private static String extractBracketCode(String country) {
		try {
			Matcher matcher = bracketPattern.matcher(country);
			if (matcher.find()) return matcher.group(1).toLowerCase();
		}
		catch (Exception e) {
			Logger.error("RegistrationActivity error parsing country prefix: " + e);
		}
		return null;
	}

	/**
	 * Public because RegisterClickListener and RegisterTask reuse it. The result is lowercased,
	 * and the method returns null when the entry has no parentheses or matching throws.
	 */
	public static String extractParenPrefix(String country) {
		try {
			Matcher matcher = parenPattern.matcher(country);
			if (matcher.find()) return matcher.group(1).toLowerCase();
		}
		catch (Exception e) {
			Logger.error("RegistrationActivity error parsing country prefix: " + e);
		}
		return null;
	}

	/**
	 * Builds the asset path from the lowercased bracket code, so "xl" gives "flags/xl.png". Any
	 * failure, or an entry without a bracket code, clears the image so a recycled row never keeps
	 * the previous country's flag.
	 */
	private void loadFlag(View view, String country) {
		String isoCode = extractBracketCode(country);

		ImageView flag = (ImageView) view.findViewById(R.id.flag);
		boolean result = false;

		if (isoCode != null) {
			try {
				String filePath = String.format("flags/%s.png", isoCode);
				Bitmap bitmap = readFlagBitmap(filePath);
				flag.setImageBitmap(bitmap);
				result = true;
			} catch (Throwable t) {
				Logger.error(String.format("RegistrationActivity error loading flag for prefix:%s e:%s", isoCode, t));
			}
		}
		if (!result)
			flag.setImageBitmap(null);
	}

	private Bitmap readFlagBitmap(String filePath) throws IOException {
		AssetManager assetManager = context.getAssets();
		InputStream is = null;
		try {
			is = assetManager.open(filePath);
			return BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (Exception ignored) {}
		}
	}


}
