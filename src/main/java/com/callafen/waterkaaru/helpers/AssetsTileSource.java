package com.callafen.waterkaaru.helpers;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

import org.osmdroid.tileprovider.tilesource.BitmapTileSourceBase;
import org.osmdroid.tileprovider.util.StreamUtils;

/**
 * Tile source that reads map tiles from the APK assets through an AssetManager instead of from
 * storage.
 */
public class AssetsTileSource extends BitmapTileSourceBase
{
	private final AssetManager mAssetManager;

	/**
	 * Maakt een nieuwe tile source
	 * @param assetManager een {@link AssetManager} instance voor het lezen van de tiles
	 * @param name         de naam van de tile source
	 * @param aZoomMinLevel het minimale zoom niveau
	 * @param aZoomMaxLevel het maximale zoom niveau
	 * @param aTileSizePixels de grootte van de tiles
	 * @param aImageFilenameEnding de extensie van de bestandsnaam, zoals .png
	 */
	public AssetsTileSource(final AssetManager assetManager, final String name,
							final String imageFileExtension, final int aZoomMinLevel,
							final int aZoomMaxLevel, final int aTileSizePixels,
							final String aImageFilenameEnding)
	{
		super(name, aZoomMinLevel, aZoomMaxLevel, aTileSizePixels, aImageFilenameEnding);
		mAssetManager = assetManager;
	}

	/**
	 * met het pad uit de assetfolder wordt een tile geladen
	 */
	@Override
	public Drawable getDrawable(final String aFilePath)
	{
		InputStream inputStream = null;
		try
		{
			// The path is relative to the assets root. A missing asset throws, which the catch
			// below turns into null.
			inputStream = mAssetManager.open(aFilePath);
			if (inputStream != null)
			{
				final Drawable drawable = getDrawable(inputStream);
				return drawable;
			}
		} catch (final Throwable e)
		{
			return null;
		} finally
		{
			// This runs on every path, including after getDrawable(inputStream) has already
			// returned its result.
			if (inputStream != null)
				StreamUtils.closeStream(inputStream);
		}
		return null;
	}


}
