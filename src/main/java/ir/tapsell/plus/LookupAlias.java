/*
 * Runtime-retained annotation, readable through reflection, that carries a primary name and
 * optional alternate names.
 */
package ir.tapsell.plus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LookupAlias {
  /** Primary name. */
  String value();

  /** Alternative names. */
  String[] alternate() default {};
}
