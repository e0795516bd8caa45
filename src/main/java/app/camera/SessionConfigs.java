/*
 * Describes camera surface combinations: two lazily built resolution lists, and a builder that
 * pairs a PRIV stream with either a JPEG or a JPEG_R stream.
 */
package app.camera;

import cameraimpl.ConfigType;
import cameraimpl.SurfaceCombination;
import cameraimpl.SurfaceConfig;
import cameraimpl.SurfaceSize;
import cameraimpl.SurfaceUsage;
import kotlinutil.LazyFactory;
import lazy.LazyHolder;
import app.ui.dispatch.ResolutionListSupplier;
import surfaces.SurfaceConfigFactory;

import java.util.ArrayList;

public abstract class SessionConfigs {
    /**
     * Each list is computed by its ResolutionListSupplier only on first access through the
     * LazyHolder, then reused.
     */
    public static final LazyHolder FIRST_CONFIG = LazyFactory.lazy(new ResolutionListSupplier(28));
    public static final LazyHolder SECOND_CONFIG = LazyFactory.lazy(new ResolutionListSupplier(29));

    /** Builds two combinations: PRIV + JPEG and PRIV + JPEG_R. */
    public static ArrayList buildSessionConfigs(SurfaceSize imageSize, SurfaceSize jpegImageSize) {
        // Both combinations get the same PRIV size and usage and differ only in the second
        // surface's type; the returned list always holds the JPEG pair first and the JPEG_R pair
        // second.
        ArrayList list = new ArrayList();
        SurfaceCombination jpegCombination = new SurfaceCombination();
        ConfigType priv = ConfigType.PRIV;
        SurfaceUsage usage = SurfaceConfig.DEFAULT_USAGE;
        jpegCombination.addSurfaceConfig(SurfaceConfigFactory.create(priv, imageSize, usage));
        jpegCombination.addSurfaceConfig(SurfaceConfigFactory.create(ConfigType.JPEG, jpegImageSize, usage));
        list.add(jpegCombination);
        SurfaceCombination jpegRCombination = new SurfaceCombination();
        jpegRCombination.addSurfaceConfig(SurfaceConfigFactory.create(priv, imageSize, usage));
        jpegRCombination.addSurfaceConfig(SurfaceConfigFactory.create(ConfigType.JPEG_R, jpegImageSize, usage));
        list.add(jpegRCombination);
        return list;
    }
}
