/*
 * Empty marker interface with no methods; DisplayInfo implements it.
 */
package chart.update;

public interface UpdateMarker {

}
