/*
 * Empty final class with no fields, methods or behaviour.
 */
package com.mivorio.dev623844.app709098;

public final class Placeholder {
}
