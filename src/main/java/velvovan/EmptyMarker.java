/*
 * Empty class that declares no fields, constructors or methods.
 */
package velvovan;

public class EmptyMarker {
}
