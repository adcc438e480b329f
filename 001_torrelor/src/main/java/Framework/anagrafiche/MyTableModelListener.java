/*
 * Recomputes line amounts and the per-code summary totals whenever a cell of the line table
 * changes. The listener holds references to the line model, a summary model and a set of text
 * fields and combo boxes, and tableChanged chooses its work by the changed column index. Edits to
 * the amount, percentage or multiplier columns rewrite columns 12 and 14 of the selected row.
 * Because DefaultTableModel.setValueAt fires its own event, those writes re-enter tableChanged and
 * drive the expense sums, the rebuild of the summary rows and the total fields. Combo boxes serve
 * as lookups from a rate code to a percentage.
 */
package Framework.anagrafiche;

import torrelor.string.cybMultiString;
import torrelor.string.cybStr;
import torrelor.swing.cybComboBox;
import torrelor.swing.cybTextField;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * All state lives in the public component references set by the constructor; only locals change
 * during an event, so nothing carries over from one event to the next.
 */
public class MyTableModelListener implements TableModelListener
{
	/**
	 * Line rows are read by fixed column index: 0 row kind ("Merce" rows are the ones totalled), 7
	 * description, 9 integer multiplier, 10 base amount, 11 percentage off, 12 reduced amount, 13
	 * rate code, 14 line total.
	 */
	public DefaultTableModel model;
	/**
	 * Summary rows, one per rate code, with columns code, taxable sum, tax and total; cleared and
	 * rebuilt on each qualifying event.
	 */
	public DefaultTableModel model2;
	public JTable fatture_table;
	public JTable totali_table;
	public cybTextField imponibile_t;
	public cybTextField imposta_t;
	public cybTextField totale_t;
	public cybTextField totMerce_t;
	public cybTextField totSconti_t;
	public cybTextField totPagare_t;
	public cybTextField totDoc_t;
	public cybTextField totSpeseInc_t;
	public cybTextField totSpeseCarb_t;
	/**
	 * Rate code for the expense amounts; its summary row also receives the speseInc_t amount.
	 */
	public cybTextField codIvaCar_t;
	public cybTextField speseCarb_t;
	public cybTextField speseCarbHidden_t;
	public cybTextField speseInc_t;
	public cybTextField speseAssicurazione_t;
	public cybTextField SpeseRestDoc_t;
	/**
	 * Used as a code-to-percentage lookup: setSelectedItemID moves the visible selection as a side
	 * effect, and the selected item's Descr is parsed as the percentage.
	 */
	public cybComboBox combo_iva;
	public cybComboBox combo_ivaTot;
	public cybTextField ISPercentuale_v;
	

	/**
	 * Relies on a selected row in fatture_table, since getSelectedRow() returns -1 otherwise and
	 * the cell reads then throw. The branches are mostly separate ifs, so one event can run
	 * several of them in order.
	 */
	@Override
	public void tableChanged(TableModelEvent e)
	{	
		float tot=0,totS=0,imp=0,impos=0,totM=0,perce=0,totCarb=0,impostaSpese=0,SpeseCarbTotale=0,SpeseAssicurazione=0,SpeseRestDoc=0;
		int found=0;
		String iva2="";
		int IvaArr[]=null;
		// Disabling the table turns off every recalculation, including the nested events raised by
		// this method's own writes.
		if(fatture_table.isEnabled()){
			if(e.getColumn()==10 && e.getColumn()!=13)
			{
				// With an empty or "0" percentage, column 12 copies the normalized column 10
				// value; otherwise only "Merce" rows get the reduction and other rows keep their
				// old column 12.
				if(fatture_table.getValueAt(fatture_table.getSelectedRow(),11).equals("") || fatture_table.getValueAt(fatture_table.getSelectedRow(),11).equals("0"))
				{
					fatture_table.getModel().setValueAt(cybStr.formatNum(cybStr.evalNum(model.getValueAt( fatture_table.getSelectedRow(), 10).toString())),fatture_table.getSelectedRow(),12);
				}
				else
				{
					if((fatture_table.getModel().getValueAt( fatture_table.getSelectedRow(),0).equals("Merce")))
					{
						tot=Float.parseFloat(cybStr.evalNum(model.getValueAt( fatture_table.getSelectedRow(),10).toString()));
						float sconto=Float.parseFloat(cybStr.evalNum(model.getValueAt( fatture_table.getSelectedRow(),11).toString()));
						// Example: amount 100 and percentage 10 give perc 10 and a column 12 value
						// of 90; that write fires a new event which then recomputes column 14.
						float perc=(tot*sconto)/100;
						totS=tot-perc;
						fatture_table.getModel().setValueAt(cybStr.formatNum(String.valueOf(totS)),fatture_table.getSelectedRow(),12);
					}
				}
			}
			if(e.getColumn()==6 || e.getColumn()==2)
			{
			}
			// Sums column 14 into three buckets chosen by the first 17 characters of the
			// description and writes them to speseCarb_t, speseAssicurazione_t and SpeseRestDoc_t,
			// starting from zero each time.
			if(e.getColumn()==18 || e.getColumn()==14)
			{
				//Ricalcola spese carburante, assicurazione e restituzione documenti.
				totCarb=0f;impostaSpese=0f;SpeseCarbTotale=0f;SpeseAssicurazione=0f;SpeseRestDoc=0f;
				if(model.getRowCount()!=0)
					{
						for(int k=(model.getRowCount()-1);k>=0;k--)
						{
							// Descriptions shorter than 17 characters are skipped entirely, which
							// also keeps substring(0,17) from throwing
							// StringIndexOutOfBoundsException.
							if(model.getValueAt(k,7).toString().length()>=17)
							{
								// Plain "Merce" rows with empty columns 1 and 4 and neither prefix
								// count toward the fuel bucket; any row failing a test goes to the
								// else branch, where only the two prefixes add anything.
								if(model.getValueAt(k,0).toString().equals("Merce") && 
								   model.getValueAt(k,1).toString().equals("") &&
								   model.getValueAt(k,4).toString().equals("") &&
								   !model.getValueAt(k,7).toString().substring(0,17).equals("Valore Assicurato") && !model.getValueAt(k,7).toString().substring(0,17).equals("Restituzione Docu"))
								{
									SpeseCarbTotale+=Float.valueOf(cybStr.evalNum(model.getValueAt(k,14).toString()));
								}
								else 
								{								
									if(model.getValueAt(k,7).toString().substring(0,17).equals("Valore Assicurato")) 
										SpeseAssicurazione+=Float.valueOf(cybStr.evalNum(model.getValueAt(k,14).toString()));
									
									if(model.getValueAt(k,7).toString().substring(0,17).equals("Restituzione Docu")) 
										SpeseRestDoc+=Float.valueOf(cybStr.evalNum(model.getValueAt(k,14).toString()));
								}								
							}
						}
					}
				float Percentuale=0;
				if(ISPercentuale_v.getText().equals("1"))Percentuale=(Float.valueOf(cybStr.evalNum(speseCarbHidden_t.getText()))*((Float.valueOf(cybStr.evalNum(imponibile_t.getText())))+(Float.valueOf(cybStr.evalNum(imposta_t.getText())))))/100; //Calcola le Spese Carburante in percentuale sul totale importo documento
				if(ISPercentuale_v.getText().equals("1"))totCarb+=Float.valueOf(Percentuale);else totCarb+=Float.valueOf(cybStr.evalNum(speseCarbHidden_t.getText()));
				speseCarb_t.setText(cybStr.formatNum(String.valueOf(SpeseCarbTotale)));
				speseAssicurazione_t.setText(cybStr.formatNum(String.valueOf(SpeseAssicurazione)));
				SpeseRestDoc_t.setText(cybStr.formatNum(String.valueOf(SpeseRestDoc)));
								// Reads back speseCarb_t just written above, so these lines must
								// stay after those setText calls. Example: 50 with a 22 percentage
								// gives impostaSpese 11 and a total of 61.
								combo_ivaTot.setSelectedItemID(codIvaCar_t.getText()); 
								perce=Float.valueOf(cybStr.evalNum(combo_ivaTot.getSelectedItemDescr()));
								impostaSpese=(Float.parseFloat(cybStr.evalNum(speseCarb_t.getText()))*Float.parseFloat(String.valueOf(perce)))/100;
								totSpeseCarb_t.setText(cybStr.formatNum(String.valueOf(Float.parseFloat(cybStr.evalNum(speseCarb_t.getText()))+impostaSpese)));
				
			}else
				
			if(e.getColumn()==9 && e.getColumn()!=13)
			{
				// Unlike the column 10 path, the no-percentage copy formats column 10 without
				// evalNum, and the reduction applies to every row kind, not only "Merce".
				if(fatture_table.getValueAt(fatture_table.getSelectedRow(),11).equals("") || fatture_table.getValueAt(fatture_table.getSelectedRow(),11).equals("0"))
				{
					fatture_table.getModel().setValueAt(cybStr.formatNum(model.getValueAt( fatture_table.getSelectedRow(), 10).toString()),fatture_table.getSelectedRow(),12);
				}
				else
				{
					tot=Float.parseFloat(cybStr.evalNum(model.getValueAt( fatture_table.getSelectedRow(),10).toString()));
					float sconto=Float.parseFloat(cybStr.evalNum(model.getValueAt( fatture_table.getSelectedRow(),11).toString()));
					float perc=(tot*sconto)/100;
					totS=tot-perc;
					fatture_table.getModel().setValueAt(cybStr.formatNum(String.valueOf(totS)),fatture_table.getSelectedRow(),12);
				}
			}
			// A percentage edit updates only "Merce" rows; the resulting column 12 write re-enters
			// this method.
			if(e.getColumn()==11 && e.getColumn()!=13 && model.getValueAt( fatture_table.getSelectedRow(),0).toString().equals("Merce"))
			{
				tot=Float.parseFloat(cybStr.evalNum(model.getValueAt( fatture_table.getSelectedRow(),10).toString()));
				float sconto=Float.parseFloat(cybStr.evalNum(model.getValueAt( fatture_table.getSelectedRow(),11).toString()));
				float perc=(tot*sconto)/100;
				totS=tot-perc;
				fatture_table.getModel().setValueAt(cybStr.formatNum(String.valueOf(totS)),fatture_table.getSelectedRow(),12);
			}
			
			// Skipped when column 14 itself changed, so the column 14 write below does not
			// recompute itself. Example: column 12 of 90 and column 9 of 3 give 270. Column 9 must
			// hold a plain integer or Integer.parseInt throws NumberFormatException.
			if((e.getColumn() == 0 || e.getColumn() == 6 || e.getColumn() == 7 || e.getColumn() == 8 ||
			   e.getColumn() == 9 || e.getColumn() == 10 || e.getColumn() == 11 || e.getColumn() == 12 ||
			   e.getColumn() == 13 || e.getColumn() == 14 || e.getColumn() == 15 || e.getColumn() == 16)
			   && !model.getValueAt( fatture_table.getSelectedRow(),12).equals("0") 
			   && !model.getValueAt( fatture_table.getSelectedRow(),12).equals("")
			   && !model.getValueAt( fatture_table.getSelectedRow(),9).equals("") 
			   && e.getColumn()!=14)
			{
				tot=Float.parseFloat(cybStr.evalNum(model.getValueAt( fatture_table.getSelectedRow(),12).toString()));
				float valore=Integer.parseInt(model.getValueAt( fatture_table.getSelectedRow(),9).toString());
				totS=(tot*valore);
				fatture_table.getModel().setValueAt(cybStr.formatNum(String.valueOf(totS)),fatture_table.getSelectedRow(),14);
							
			}
			// Clears model2, then rebuilds it and the total fields only when the line model has
			// rows, so an empty line table leaves model2 empty and the fields unchanged.
			if(e.getColumn() == 0 || e.getColumn() == 6 || e.getColumn() == 7 || e.getColumn() == 8 ||
			   e.getColumn() == 9 || e.getColumn() == 10 || e.getColumn() == 11 || e.getColumn() == 12 ||
			   e.getColumn() == 13 || e.getColumn() == 14 || e.getColumn() == 15 || e.getColumn() == 16 ||
			   e.getColumn() == 18)
			{
				if(model2.getRowCount()!=0)
				{
						for(int f=(model2.getRowCount()-1);f>=0;f--)
						{
							model2.removeRow(f);
						}
				}
				if(model.getRowCount()!=0)
				{
					if(model2.getRowCount()!=0)
					{
					for(int f=(model2.getRowCount()-1);f>=0;f--)
					{
						model2.removeRow(f);
					}
					}
					// Walks lines from last to first; for each "Merce" line, found marks whether
					// its code already has a summary row, so each code is summed once.
					for(int j=(model.getRowCount()-1);j>=0;j--)
					{
						if(model.getValueAt( j,0).toString().equals("Merce"))
						{
							tot=0;
							String iva=model.getValueAt( j,13).toString();
							if(model2.getRowCount()!=0)
							{
								for(int k=(model2.getRowCount()-1);k>=0;k--)
								{
									if(model2.getValueAt( k,0).toString().equals(iva) && (model.getValueAt( j,0).toString().equals("Merce"))) found=1;
								}
							}
							if(found==0)
							{
								// Sums column 14 over every "Merce" line with the same code, plus
								// speseInc_t when the code matches codIvaCar_t. Example: lines of
								// 100 and 50 under a code with percentage 22 give tot 150, imposta
								// 33, totale 183.
								for(int i=(model.getRowCount()-1);i>=0;i--)
								{
									if((model.getValueAt( i,13).toString().equals(iva) && ((model.getValueAt( i,0).toString().equals("Merce")))))
									{
										tot+=Float.parseFloat(cybStr.evalNum(model.getValueAt( i,14).toString()));
										
									}
								}
								if(codIvaCar_t.getText().equals(iva))
								{
									tot+=Float.valueOf(cybStr.evalNum(speseInc_t.getText()));
								}
							}
							combo_iva.setSelectedItemID(iva); 
							cybMultiString tmpintest;
							// A code with no matching combo item is treated as a zero percentage.
							if((tmpintest=combo_iva.getSelectedItem())!=null)
								perce=Float.valueOf(cybStr.evalNum(tmpintest.Descr));
							else
								perce=0;
							float imposta=((tot*perce)/100);
							float totale=imposta+tot;
							int presenteIva=0;
							if(model2.getRowCount()!=0)
							{
								for(int u=(model2.getRowCount()-1);u>=0;u--)
								{
									if(model2.getValueAt( u,0).toString().equals(iva)) presenteIva=1;
								}
							}
							// presenteIva prevents a second row for a code already summarized; for
							// such lines tot stayed 0 and nothing is added.
							if(presenteIva==0) model2.addRow(new Object[]{iva,cybStr.formatNum(String.valueOf(tot)),cybStr.formatNum(String.valueOf(imposta)),cybStr.formatNum(String.valueOf(totale))});
							totali_table.revalidate();
							totali_table.repaint();
							totale=0;
							tot=0;
							imposta=0;
							iva2=iva;
							found=0;
						}
					}
				// Ensures the expense code has a summary row even when no line uses it, holding
				// only the speseInc_t amount and its tax.
				found=0;for(int k=(model2.getRowCount()-1);k>=0;k--)
				{
					if(model2.getValueAt( k,0).toString().equals(codIvaCar_t.getText())) found=1;
				}
				if(found==0)
				{
					combo_iva.setSelectedItemID(codIvaCar_t.getText());
					cybMultiString tmpintest;
					if((tmpintest=combo_iva.getSelectedItem())!=null)
						perce=Float.valueOf(cybStr.evalNum(tmpintest.Descr));
					else
						perce=0;
					float imposta=(Float.valueOf(cybStr.evalNum(speseInc_t.getText()))*perce)/100;
					float totale=imposta+Float.valueOf(cybStr.evalNum(speseInc_t.getText()));
					model2.addRow(new Object[]{codIvaCar_t.getText(),cybStr.formatNum(String.valueOf(Float.valueOf(cybStr.evalNum(speseInc_t.getText())))),cybStr.formatNum(String.valueOf(imposta)),cybStr.formatNum(String.valueOf(totale))});
					totale=0;
					tot=0;
					imposta=0;
					totali_table.revalidate();
					totali_table.repaint();
				}
				found=0;
				float imponibileMax=0;
				int posImponibileMax=-1;
				// Finds the row with the largest taxable sum; the strict comparison starting at 0
				// means rows at or below zero are never chosen, and among equal sums the highest
				// index wins because the scan runs backwards.
				for(int k=(model2.getRowCount()-1);k>=0;k--)
				{
					if(Float.parseFloat(cybStr.evalNum(model2.getValueAt( k,1).toString()))>imponibileMax)
					{
						imponibileMax=Float.parseFloat(cybStr.evalNum(model2.getValueAt( k,1).toString()));
						posImponibileMax=k;
					}
				}
				if(posImponibileMax>-1)
				{
					combo_iva.setSelectedItemID(model2.getValueAt(posImponibileMax,0).toString());
					cybMultiString tmpintest;
					if((tmpintest=combo_iva.getSelectedItem())!=null)
						perce=Float.valueOf(cybStr.evalNum(tmpintest.Descr));
					else
						perce=0;
					// Subtracts totSconti_t and its tax from that one row. Example: a row of
					// 1000/220/1220 at 22 with totSconti 100 becomes 900/198/1098.
					float imposta=(Float.valueOf(cybStr.evalNum(totSconti_t.getText()))*perce)/100;
					float totale=imposta+Float.valueOf(cybStr.evalNum(totSconti_t.getText()));
					float totaleattuale=Float.valueOf(cybStr.evalNum(model2.getValueAt( posImponibileMax,3).toString()));
					float impostaattuale=Float.valueOf(cybStr.evalNum(model2.getValueAt( posImponibileMax,2).toString()));
					float imponibileattuale=Float.valueOf(cybStr.evalNum(model2.getValueAt( posImponibileMax,1).toString()));
					totaleattuale=totaleattuale-totale;
					impostaattuale=impostaattuale-imposta;
					imponibileattuale=imponibileattuale-Float.valueOf(cybStr.evalNum(totSconti_t.getText()));
					model2.setValueAt(cybStr.formatNum(String.valueOf(totaleattuale)),posImponibileMax,3);
					model2.setValueAt(cybStr.formatNum(String.valueOf(impostaattuale)),posImponibileMax,2);
					model2.setValueAt(cybStr.formatNum(String.valueOf(imponibileattuale)),posImponibileMax,1);
					totale=0;
					tot=0;
					imposta=0;
					totali_table.revalidate();
					totali_table.repaint();
				}
				
				imp=0;impos=0;totM=0;totS=0;perce=0;
				// Header totals are the sums of the summary columns; the three total fields all
				// receive the same taxable-plus-tax value.
				if(model2.getRowCount()!=0)
				{
					for(int p=(model2.getRowCount()-1);p>=0;p--)
					{
						imp+=Float.parseFloat(cybStr.evalNum(model2.getValueAt( p,1).toString()));
						impos+=Float.parseFloat(cybStr.evalNum(model2.getValueAt( p,2).toString()));
					}
					imponibile_t.setText(cybStr.formatNum(String.valueOf(imp)));
					imposta_t.setText(cybStr.formatNum(String.valueOf(impos)));
					totale_t.setText(cybStr.formatNum(String.valueOf(imp+impos)));
					totPagare_t.setText(cybStr.formatNum(String.valueOf(imp+impos)));
					totDoc_t.setText(cybStr.formatNum(String.valueOf(imp+impos)));
				}
				
				if(model.getRowCount()!=0)
				{
					for(int w=(model.getRowCount()-1);w>=0;w--)
					{
						if(model.getValueAt( w,0).toString().equals("Merce")) 
						{
							// totMerce_t counts only "Merce" lines whose description starts with
							// "Rif".
							if(model.getValueAt( w,7).toString().startsWith("Rif"))
							{
								totM+=Float.parseFloat(cybStr.evalNum(model.getValueAt( w,14).toString()));
							}
							totS+=(Float.parseFloat(cybStr.evalNum(model.getValueAt( w,11).toString()))*(Float.parseFloat(cybStr.evalNum(model.getValueAt(w,10).toString()))*Float.parseFloat(cybStr.evalNum(model.getValueAt(w,9).toString()))))/100;
						}
					}	
					totMerce_t.setText(cybStr.formatNum(String.valueOf(totM)));
				}
				}
			}
		}
	}//table changed

	/**
	 * Only stores references and does not register the listener. Parameters map by position, not
	 * all by name: speseinc goes to totSpeseInc_t, spesecarb to totSpeseCarb_t, speseCarb_text to
	 * speseCarb_t and speseInc_text to speseInc_t, so callers must keep this order.
	 */
	public MyTableModelListener(DefaultTableModel jmodel,JTable jtable,DefaultTableModel jmodel2,JTable jtable2,cybTextField imponibile,cybTextField imposta,cybTextField totale,cybTextField totMerce,cybTextField totSconti,cybTextField totPagare,cybTextField totDoc,cybTextField speseinc,cybTextField spesecarb,cybTextField speseCarb_text,cybTextField speseCarbHidden_text,cybTextField codIvaCar_text,cybComboBox combo_iva,cybTextField ISPercentuale,cybComboBox combo_ivaTot,cybTextField speseInc_text,cybTextField speseAssicurazione,cybTextField SpeseRestDoc)
	{
		model=jmodel;
		fatture_table=jtable;
		model2=jmodel2;
		totali_table=jtable2;
		imponibile_t=imponibile;
		imposta_t=imposta;
		totale_t=totale;
		totMerce_t=totMerce;
		totSconti_t=totSconti;
		totPagare_t=totPagare;
		totDoc_t=totDoc;
		totSpeseInc_t=speseinc;
		totSpeseCarb_t=spesecarb;
		speseCarb_t=speseCarb_text;
		speseInc_t=speseInc_text;
		speseCarbHidden_t=speseCarbHidden_text;
		codIvaCar_t=codIvaCar_text;
		this.combo_iva=combo_iva;
		ISPercentuale_v=ISPercentuale;
		this.combo_ivaTot=combo_ivaTot;
		speseAssicurazione_t=speseAssicurazione;
		SpeseRestDoc_t=SpeseRestDoc;
	}
}
