package app.linkpreview

/** One tab of the picker panel (PickerPanel): its title and the entries its grid shows. */
class PickerCategory(val title: String, val items: List<String>)
