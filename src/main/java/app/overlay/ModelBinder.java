/*
 * Listener that only keeps the ModelSource it was built with.
 */
package app.overlay;

public final class ModelBinder implements ModelListener {
   public final ModelSource model;

   public ModelBinder(ModelSource model) {
      this.model = model;
   }
}
