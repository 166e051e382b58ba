/*
 * Holds a single title string, set at construction and read by getTitle.
 */
package com.priviro.martialarts_selfdefense;

public class Category {
private String title;

public Category()
{

}

public String getTitle()
{
    return title;
}

public Category(String title)
    {
            this.title=title;

    }
}
