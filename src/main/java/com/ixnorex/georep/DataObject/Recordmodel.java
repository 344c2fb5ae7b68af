package com.ixnorex.georep.DataObject;

/**
 * Element type of the unused mList fields in the product adapters; nothing is read from it.
 */
public class Recordmodel {
}
