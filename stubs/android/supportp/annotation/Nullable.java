// Stand-in: the support library's Nullable annotation under the package name the ad SDK files give it.
package android.supportp.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
