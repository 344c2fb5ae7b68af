/*
 * Declares an empty class with no fields or methods.
 */
package com.ixnorex.georep.model;

public class LocationsSyncInfo
{
	
}
