/*
 * Re-exposes the inherited GSheetsDriver under this package and class name without adding any
 * behaviour.
 */
package com.drarara.xdi.jdbc.google.sheets.v4;

import com.torrimex.udriver.googlesheets.GSheetsDriver;

public class GoogleSheetsDriver extends  GSheetsDriver  {


}
