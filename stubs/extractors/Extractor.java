// Stand-in: androidx.media3's Extractor (an AAR no registry here serves) under the invented name
// extractors.Extractor: what an extension extractor made by reflection is.
package extractors;

public interface Extractor {
}
