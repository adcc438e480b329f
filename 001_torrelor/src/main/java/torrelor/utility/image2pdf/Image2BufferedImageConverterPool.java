/*
 * Keeps one static registry, shared by all callers, that maps an image type key to the converter
 * registered for it.
 */
package torrelor.utility.image2pdf;

import java.util.HashMap;

public class Image2BufferedImageConverterPool {
	static HashMap<String,Image2BufferedImageConverter> converters = new HashMap<String,Image2BufferedImageConverter>();
	public static void registerNewConverter(String imageType,Image2BufferedImageConverter converter){
		// Registering a key that already exists replaces the earlier converter.
		converters.put(imageType, converter);
	}
	public static Image2BufferedImageConverter getConverter(String imageType){
		// Yields null when no converter was registered for this type.
		return converters.get(imageType);
	}
	
}
