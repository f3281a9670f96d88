/*
 * Empty final class with no fields, methods or explicit constructor.
 */
package com.mivorio.dev706873.app775933;

public final class Placeholder {
}
