/*
 * Empty type; ShellUtils takes it as a constructor parameter, passing null.
 */
package velvovan;

public class ConstructorMarker {
}
