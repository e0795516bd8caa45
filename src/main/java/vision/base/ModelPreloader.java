/*
 * Serves two roles. As a failure listener it logs errors from model preloading, and as a component
 * factory it builds a fresh ModelPreloader from a container.
 */
package vision.base;

import com.google.android.gms.tasks.OnFailureListener;

import container.ComponentContainer;

import di.core.ClassKey;
import di.ComponentFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import utils.TaskUtils;

public final class ModelPreloader implements OnFailureListener, ComponentFactory {

    public static final ModelPreloader INSTANCE = new ModelPreloader();
    public static final ModelPreloader LENIENT_INSTANCE = new ModelPreloader();

  @Override
  public Object create(ComponentContainer container) {
    // Fetches every component registered under the unqualified DeviceState key.
    Set modelLoaders = container.getAll(ClassKey.of(DeviceState.class));
    ModelPreloader preloader = new ModelPreloader();
    new HashMap<>();
    new HashMap<>();
    Iterator iterator = modelLoaders.iterator();
    // The set must be empty; if it has any element, create() throws whatever
    // TaskUtils.unexpectedElement returns for that iterator.
    if (iterator.hasNext()) {
        throw TaskUtils.unexpectedElement(iterator);
    }
    return preloader;
  }

  @Override
  public void onFailure(Exception exception) {
    VisionDetector.LOGGER.e("MobileVisionBase", "Error preloading model resource", exception);
  }
}
