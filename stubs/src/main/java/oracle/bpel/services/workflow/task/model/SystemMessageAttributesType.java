// Stand-in for oracle.bpel.services.workflow.task.model.SystemMessageAttributesType of the workflow server's client API, which cannot be had here:
// the flex attributes of a task.
package oracle.bpel.services.workflow.task.model;

import java.util.Calendar;

public class SystemMessageAttributesType {
  private String textAttribute1;
  private String textAttribute2;
  private String textAttribute3;
  private String textAttribute4;
  private String textAttribute5;
  private String textAttribute6;
  private String textAttribute7;
  private String textAttribute8;
  private String textAttribute9;
  private String textAttribute10;
  private double numberAttribute1;
  private double numberAttribute2;
  private double numberAttribute3;
  private double numberAttribute4;
  private double numberAttribute5;
  private Calendar dateAttribute1;
  private Calendar dateAttribute2;
  private Calendar dateAttribute3;
  private Calendar dateAttribute4;
  private Calendar dateAttribute5;
  private String urlAttribute1;
  private String urlAttribute2;
  private String urlAttribute3;
  private String urlAttribute4;
  private String urlAttribute5;
  private String formAttribute1;
  private String formAttribute2;
  private String formAttribute3;
  private String formAttribute4;
  private String formAttribute5;

  public String getTextAttribute1() {
    return textAttribute1;
  }

  public void setTextAttribute1(String textAttribute1) {
    this.textAttribute1 = textAttribute1;
  }

  public String getTextAttribute2() {
    return textAttribute2;
  }

  public void setTextAttribute2(String textAttribute2) {
    this.textAttribute2 = textAttribute2;
  }

  public String getTextAttribute3() {
    return textAttribute3;
  }

  public void setTextAttribute3(String textAttribute3) {
    this.textAttribute3 = textAttribute3;
  }

  public String getTextAttribute4() {
    return textAttribute4;
  }

  public void setTextAttribute4(String textAttribute4) {
    this.textAttribute4 = textAttribute4;
  }

  public String getTextAttribute5() {
    return textAttribute5;
  }

  public void setTextAttribute5(String textAttribute5) {
    this.textAttribute5 = textAttribute5;
  }

  public String getTextAttribute6() {
    return textAttribute6;
  }

  public void setTextAttribute6(String textAttribute6) {
    this.textAttribute6 = textAttribute6;
  }

  public String getTextAttribute7() {
    return textAttribute7;
  }

  public void setTextAttribute7(String textAttribute7) {
    this.textAttribute7 = textAttribute7;
  }

  public String getTextAttribute8() {
    return textAttribute8;
  }

  public void setTextAttribute8(String textAttribute8) {
    this.textAttribute8 = textAttribute8;
  }

  public String getTextAttribute9() {
    return textAttribute9;
  }

  public void setTextAttribute9(String textAttribute9) {
    this.textAttribute9 = textAttribute9;
  }

  public String getTextAttribute10() {
    return textAttribute10;
  }

  public void setTextAttribute10(String textAttribute10) {
    this.textAttribute10 = textAttribute10;
  }

  public double getNumberAttribute1() {
    return numberAttribute1;
  }

  public void setNumberAttribute1(double numberAttribute1) {
    this.numberAttribute1 = numberAttribute1;
  }

  public double getNumberAttribute2() {
    return numberAttribute2;
  }

  public void setNumberAttribute2(double numberAttribute2) {
    this.numberAttribute2 = numberAttribute2;
  }

  public double getNumberAttribute3() {
    return numberAttribute3;
  }

  public void setNumberAttribute3(double numberAttribute3) {
    this.numberAttribute3 = numberAttribute3;
  }

  public double getNumberAttribute4() {
    return numberAttribute4;
  }

  public void setNumberAttribute4(double numberAttribute4) {
    this.numberAttribute4 = numberAttribute4;
  }

  public double getNumberAttribute5() {
    return numberAttribute5;
  }

  public void setNumberAttribute5(double numberAttribute5) {
    this.numberAttribute5 = numberAttribute5;
  }

  public Calendar getDateAttribute1() {
    return dateAttribute1;
  }

  public void setDateAttribute1(Calendar dateAttribute1) {
    this.dateAttribute1 = dateAttribute1;
  }

  public Calendar getDateAttribute2() {
    return dateAttribute2;
  }

  public void setDateAttribute2(Calendar dateAttribute2) {
    this.dateAttribute2 = dateAttribute2;
  }

  public Calendar getDateAttribute3() {
    return dateAttribute3;
  }

  public void setDateAttribute3(Calendar dateAttribute3) {
    this.dateAttribute3 = dateAttribute3;
  }

  public Calendar getDateAttribute4() {
    return dateAttribute4;
  }

  public void setDateAttribute4(Calendar dateAttribute4) {
    this.dateAttribute4 = dateAttribute4;
  }

  public Calendar getDateAttribute5() {
    return dateAttribute5;
  }

  public void setDateAttribute5(Calendar dateAttribute5) {
    this.dateAttribute5 = dateAttribute5;
  }

  public String getUrlAttribute1() {
    return urlAttribute1;
  }

  public void setUrlAttribute1(String urlAttribute1) {
    this.urlAttribute1 = urlAttribute1;
  }

  public String getUrlAttribute2() {
    return urlAttribute2;
  }

  public void setUrlAttribute2(String urlAttribute2) {
    this.urlAttribute2 = urlAttribute2;
  }

  public String getUrlAttribute3() {
    return urlAttribute3;
  }

  public void setUrlAttribute3(String urlAttribute3) {
    this.urlAttribute3 = urlAttribute3;
  }

  public String getUrlAttribute4() {
    return urlAttribute4;
  }

  public void setUrlAttribute4(String urlAttribute4) {
    this.urlAttribute4 = urlAttribute4;
  }

  public String getUrlAttribute5() {
    return urlAttribute5;
  }

  public void setUrlAttribute5(String urlAttribute5) {
    this.urlAttribute5 = urlAttribute5;
  }

  public String getFormAttribute1() {
    return formAttribute1;
  }

  public void setFormAttribute1(String formAttribute1) {
    this.formAttribute1 = formAttribute1;
  }

  public String getFormAttribute2() {
    return formAttribute2;
  }

  public void setFormAttribute2(String formAttribute2) {
    this.formAttribute2 = formAttribute2;
  }

  public String getFormAttribute3() {
    return formAttribute3;
  }

  public void setFormAttribute3(String formAttribute3) {
    this.formAttribute3 = formAttribute3;
  }

  public String getFormAttribute4() {
    return formAttribute4;
  }

  public void setFormAttribute4(String formAttribute4) {
    this.formAttribute4 = formAttribute4;
  }

  public String getFormAttribute5() {
    return formAttribute5;
  }

  public void setFormAttribute5(String formAttribute5) {
    this.formAttribute5 = formAttribute5;
  }
}
